// Stand-in for the traffic statistics library's TrafficSnapshot: a value holder for the bytes an
// app received and sent since the previous reading, each with a flag telling whether it is valid.
package stats.traffic;

public class TrafficSnapshot {
	public int rxBytes;
	public int txBytes;
	private boolean rxValid;
	private boolean txValid;

	public void setRxValid(boolean valid) {
		rxValid = valid;
	}

	public void setTxValid(boolean valid) {
		txValid = valid;
	}
}
