package abc.d.dl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class SiteFileFetch extends Thread {

	SiteInfoBean bean;
	OnDownFinishListener listener;

	public SiteFileFetch(SiteInfoBean bean) throws IOException{
		this.bean=bean;
	}

	public void setOnDownFinishListener(OnDownFinishListener listener){
		this.listener=listener;
	}

	@Override
	public void run(){
		new File(bean.path).mkdirs();
		try (InputStream in=new URL(bean.url).openStream();
				OutputStream out=new FileOutputStream(new File(bean.path,bean.filename))){
			byte[] buf=new byte[8192];
			int len;
			while((len=in.read(buf))>0){
				out.write(buf,0,len);
			}
		}catch (IOException e) {
			// 下载失败: 不记录, 下次 down() 重试
			e.printStackTrace();
			return;
		}
		listener.onDownFinish();
	}
}
