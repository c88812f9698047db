// Stand-in for the statistics server's client, which is not part of this library: each report's
// codes are only logged through Logger.
package unnamed;

public class StatisticsReporter {

	private static final StatisticsReporter instance = new StatisticsReporter();

	public static StatisticsReporter getInstance() {
		return instance;
	}

	public void report(byte... codes) {
		StringBuffer line = new StringBuffer("statistics:");
		for(int i = 0; i < codes.length; i++){
			line.append(' ').append(codes[i]);
		}
		Logger.log(line.toString());
	}
}
