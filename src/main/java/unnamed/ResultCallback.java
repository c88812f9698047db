/*
 * Receives a finished task's result and status code; the tests see only status 0 change anything.
 */
package unnamed;

public interface ResultCallback {

	void onResult(TaskResult result, int statusCode);
}
