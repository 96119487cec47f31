package dalmelio.golfking.XMLParsing.Interface;

//이걸 추상 클래스로 하고 weather parsing 가 이걸 상속 받음
public abstract class I_XMLParsing {

	/**
	 * run() fetches and parses; setRegion configures it beforehand.
	 */
	public abstract void run();
	public abstract void print();
	public abstract void print(int nIndex);
	public abstract void onDestory();
	public abstract void setRegion(String strRegion);
}
