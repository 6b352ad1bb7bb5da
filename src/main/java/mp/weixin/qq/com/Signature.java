package mp.weixin.qq.com;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * The platform's check of a request: token, timestamp and nonce, sorted as strings and joined,
 * give the signature as a lower-case SHA-1 hex.
 */
public class Signature {
	private String signature;
	private String timestamp;
	private String nonce;
	private String token;

	public Signature(String signature, String timestamp, String nonce,
			String token) {
		this.signature = signature;
		this.timestamp = timestamp;
		this.nonce = nonce;
		this.token = token;
	}

	/**
	 * A missing part is a mismatch.
	 */
	public boolean checkSignature() {
		if (signature == null || timestamp == null || nonce == null
				|| token == null)
			return false;
		String[] parts = { token, timestamp, nonce };
		Arrays.sort(parts);
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(
					(parts[0] + parts[1] + parts[2]).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString().equals(signature);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
