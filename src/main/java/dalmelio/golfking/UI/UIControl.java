/*
 * Looks up an image button under a parent view and gives it a two-state background built from two
 * drawable resources. The button is returned, so callers can attach a listener.
 */
package dalmelio.golfking.UI;

import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;

/**
 * Gives the screens' image buttons a background that shows the normal image, and the pressed
 * image while the button is held down.
 */
public class UIControl
{
	public static ImageButton setButtonImage(View parent, int nViewId, int nNormalId, int nPressedId)
	{
		// The cast fails if the id names another kind of view, and a missing id leaves null.
		ImageButton button = (ImageButton)parent.findViewById(nViewId);
		
		StateListDrawable states = new StateListDrawable();
		// StateListDrawable uses the first state set that matches. The pressed entry must come
		// before the empty set, because the empty set matches every state and would hide the
		// pressed image.
		states.addState(new int[] { android.R.attr.state_pressed }, parent.getResources().getDrawable(nPressedId));
		states.addState(new int[] { }, parent.getResources().getDrawable(nNormalId));
		button.setBackgroundDrawable(states);
		
		return button;
	}
}
