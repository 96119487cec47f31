/*
 * Turns a shared seed into an AES key and wraps AES-GCM in hex text. encrypt writes the IV first
 * and the sealed bytes after it. decrypt splits them again at the same fixed IV length. Both
 * directions get their key only from getKey, so a message opens only under the seed that sealed
 * it.
 */
package dalmelio.golfking.GoWith;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the companion SMS text with AES-GCM. The key is the first 16 bytes of the seed's
 * SHA-256, so every device that knows the seed makes the same key. The result is hex text, a
 * random 12-byte IV followed by the ciphertext and its tag; the longest message, "<AcceptPos>"
 * with two coordinates, gives 120 characters and fits one SMS with the app's prefix.
 * Decrypting with another seed, or text that is not such a ciphertext, throws.
 */
public class AesCrypto
{
	private static final String TRANSFORMATION	= "AES/GCM/NoPadding";
	private static final int IV_LENGTH			= 12;
	private static final int TAG_BITS			= 128;
	
	public static String encrypt(String seed, byte[] clearText) throws Exception
	{
		// A fresh random IV on each call makes the same text encrypt to different hex every time.
		// decrypt reads the IV back from the first 12 bytes.
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, getKey(seed), new GCMParameterSpec(TAG_BITS, iv));
		
		// Hex doubles the length. The 12 IV bytes give 24 characters. A 32-character message plus
		// the 16-byte tag gives 48 bytes, which is 96 characters, so 120 in all.
		return toHex(iv) + toHex(cipher.doFinal(clearText));
	}
	
	public static String decrypt(String seed, String cipherText) throws Exception
	{
		byte[] data = toBytes(cipherText);
		
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The IV is read from data in place. Input shorter than 12 bytes cannot hold one, and the
		// parameter spec rejects it.
		cipher.init(Cipher.DECRYPT_MODE, getKey(seed), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
		
		// The tag is checked here. A wrong seed or an altered byte makes doFinal throw instead of
		// returning text.
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
	}
	
	private static SecretKeySpec getKey(String seed) throws Exception
	{
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		// Only the first 16 of the digest's 32 bytes are used, which gives an AES-128 key.
		return new SecretKeySpec(digest, 0, 16, "AES");
	}
	
	private static String toHex(byte[] data)
	{
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < data.length; i++)
			strBuf.append(String.format("%02X", data[i] & 0xff));
		return strBuf.toString();
	}
	
	private static byte[] toBytes(String strHex)
	{
		// Each byte needs two hex digits, so an odd length cannot be split into pairs.
		if (strHex.length() % 2 != 0)
			throw new IllegalArgumentException("Odd hex length");
		
		byte[] data = new byte[strHex.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(strHex.substring(i * 2, i * 2 + 2), 16);
		return data;
	}
}
