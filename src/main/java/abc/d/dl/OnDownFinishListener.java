package abc.d.dl;

public interface OnDownFinishListener {

	// 文件下载完成
	void onDownFinish();
}
