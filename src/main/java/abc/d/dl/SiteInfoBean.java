package abc.d.dl;

public class SiteInfoBean {

	String url;
	String path;
	String filename;

	// n: 分段数, 调用者传 1: 一次下载整个文件
	public SiteInfoBean(String url,String path,String filename,int n){
		this.url=url;
		this.path=path;
		this.filename=filename;
	}
}
