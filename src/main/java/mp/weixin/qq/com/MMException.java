/*
 * Unchecked exception type for this package, with an optional message.
 */
package mp.weixin.qq.com;

public class MMException extends RuntimeException {
	private static final long serialVersionUID = -5944681429014231200L;

	public MMException() {
		super();
	}

	public MMException(String msg) {
		super(msg);
	}
}
