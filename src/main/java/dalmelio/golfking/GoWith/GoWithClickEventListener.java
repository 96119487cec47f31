/*
 * Four no-argument callbacks an implementer supplies for OK, dismiss, accept and reject events.
 */
package dalmelio.golfking.GoWith;

public interface GoWithClickEventListener
{
	void onOK();
	void onDismiss();
	void onAccept();
	void onReject();
}
