/*
 * When the status code is 0, type 1 sets the target's service state to 1 and reports a statistic,
 * and type 2 reports a different statistic. Any other status or type does nothing.
 */
package unnamed;

class ServiceCallback implements ResultCallback{
	
	final PushController target;
	final byte type;
	
	ServiceCallback(PushController target, byte type) {
		this.target = target;
		this.type = type;
	}
	
	@Override
	public void onResult(TaskResult result, int statusCode) {
		if (statusCode == 0) {
			if (type == 1) {
				target.service.setState((byte) 1);
				StatisticsReporter.getInstance().report((byte) 21, (byte) 1, (byte) 4, (byte) 0);	
			}else if (type == 2) {
				StatisticsReporter.getInstance().report((byte) 21, (byte) 22, (byte) 1);	
			}
		}
	}
}
