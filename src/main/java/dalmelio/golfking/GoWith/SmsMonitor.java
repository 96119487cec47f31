/*
 * Handles incoming SMS broadcasts and acts on those whose body begins with the "<GolfKing>"
 * marker. It stops them from reaching lower-priority receivers, runs the rest of the body through
 * AesCrypto.decrypt with the shared seed, and for a known tag alerts the user and opens
 * GoWithPopupActivity. The work only runs while GoWithDataManager reports location auth and holds
 * a view-activity handler. The sender address, and for accept and not-find replies the full text,
 * are stored on the GoWithDataManager singleton before the popup starts. The tag to act on travels
 * as the "<SMS_PUSH>" extra.
 */
package dalmelio.golfking.GoWith;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;

import dalmelio.golfking.Define.DefineGoWith;
import dalmelio.golfking.GoWithPopupActivity;

public class SmsMonitor extends BroadcastReceiver
{
	/**
	 * Only broadcasts carrying this action are handled; any other action leaves the method without
	 * effect.
	 */
	private static final String SmsAction = "android.provider.Telephony.SMS_RECEIVED";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(intent.getAction().equals(SmsAction)){ 
			GoWithDataManager  gowith = GoWithDataManager.getInstance();
			Handler handle = gowith.getViewActivityHandler();
	    	Bundle bundle = intent.getExtras();
			
			// Without location auth, extras or a handler, even tagged messages are not aborted and
			// go on to other SMS apps.
			if(gowith.isLocationAuth()==true && bundle!=null && handle!=null){
			    
			    // A long SMS can arrive as several PDUs, and each is parsed and checked on its
			    // own, so the marker must start that part's body.
			    Object[] pdus = (Object[])bundle.get("pdus");
				final SmsMessage[] msgs = new SmsMessage[pdus.length];    
	
				for (int i=0;i<pdus.length;i++){    
					     msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);  
					     String szBody = msgs[i].getDisplayMessageBody();
					     if(szBody.startsWith("<GolfKing>"))
					     {
					    	 // Only the app's own SMS are kept from the other SMS apps.
					    	 this.abortBroadcast();
					    	 String szPlainText = null;
					    	 // The marker is cut off by its length, so a body of "<GolfKing>abc"
					    	 // leaves "abc" as the cipher text.
					    	 String szCipherText = szBody.substring("<GolfKing>".length()); 
				    		if(szCipherText!=null){
				    			  
				    			 // A failing decrypt is only logged, so szPlainText stays null and
				    			 // nothing more happens, though the broadcast is already aborted.
				    			 try {
										szPlainText = AesCrypto.decrypt(GoWithDataManager.m_CryptoSeed, szCipherText);
								} catch (Exception e) {
										e.printStackTrace();
								}
				    			  
				    			if(szPlainText!=null){
				    				 	AudioManager clsAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
				    				 	// The alert follows the ringer mode: one second of
				    				 	// vibration in silent or vibrate mode, and the default
				    				 	// notification sound in normal mode.
				    				 	switch(clsAudioManager.getRingerMode()) 
				    				 	{ 
					    				 	case AudioManager.RINGER_MODE_SILENT: 
						    				 	     android.os.Vibrator vibrator = (android.os.Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
				    							 	vibrator.vibrate(1000); 
					    				 	break; 
					    				 	case AudioManager.RINGER_MODE_VIBRATE: 
						    				 	     android.os.Vibrator vibrator2 = (android.os.Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
				    							 	vibrator2.vibrate(1000);
					    				 	break; 
					    				 	case AudioManager.RINGER_MODE_NORMAL: 
					    				 	     Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); 
					    				 		 Ringtone ringthone = RingtoneManager.getRingtone(context, notification);
						    				 	 ringthone.play();
					    				 	break; 
				    				 	}
				    				 	
				    				 	// The received SMS intent itself becomes the launch
				    				 	// intent. NEW_TASK is needed because a receiver's context
				    				 	// has no activity task, and SINGLE_TOP lets a popup
				    				 	// already on top take the new intent instead of stacking
				    				 	// another.
				    				 	intent.setClass(context, GoWithPopupActivity.class);
			    				    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    				    	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);    
				    				 	
			    				    	// Tags are tested in this order on the plain text, and an
			    				    	// unknown tag still alerts but opens nothing. Each match
			    				    	// breaks out of the PDU loop, so at most one popup starts
			    				    	// per broadcast.
			    				    	if(szPlainText.startsWith("<ReqPos>"))
			    		    			{
			    				    		   gowith.setMessageDisplayName(msgs[i].getOriginatingAddress());
				    						   intent.putExtra("<SMS_PUSH>", DefineGoWith.HANDLER_CALL_GOWITH_REQUEST );
				    						   context.startActivity(intent); 
				    						   break;
			    		    			}
			    		    			else if(szPlainText.startsWith("<RefusePos>"))
			    		    			{
			    		    				gowith.setMessageDisplayName(msgs[i].getOriginatingAddress());
				    			            intent.putExtra("<SMS_PUSH>", DefineGoWith.HANDLER_CALL_GOWITH_RESPOND_REFUSE );
				    			            context.startActivity(intent);
				    			            break;
			    		    			}
			    		    			else if(szPlainText.startsWith("<AcceptPos>"))
			    		    			{
			    		    				gowith.setMessageDisplayName(msgs[i].getOriginatingAddress());
			    		                    // The whole plain text, tag included, is kept for the
			    		                    // popup to read.
			    		                    gowith.setMessage(szPlainText);
			    			             	intent.putExtra("<SMS_PUSH>", DefineGoWith.HANDLER_CALL_GOWITH_RESPOND_ACCEPT );
			    			             	context.startActivity(intent);
			    			             	break;
			    		    			}
			    		    			else if(szPlainText.startsWith("<NotFindPos>"))
			    		    			{
			    		    				gowith.setMessageDisplayName(msgs[i].getOriginatingAddress());
			    		                    gowith.setMessage(szPlainText);
			    			             	intent.putExtra("<SMS_PUSH>", DefineGoWith.HANDLER_CALL_GOWITH_RESPOND_NOTFIND );
			    			             	context.startActivity(intent);
			    			             	break;
			    		    			}
			
				    			}
			
				    		}
					     }
				}     
			
			}
		}
	}
}
