// Stand-in for the Facebook SDK's ProfilePictureView: a plain square, blue for a signed-in user, grey for none.
package com.facebook.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ProfilePictureView extends View {
    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProfileId(null);
    }

    public void setCropped(boolean cropped) {
        // a plain square has nothing to crop
    }

    public void setProfileId(String profileId) {
        // Draws only a colour, whereas the SDK's view loads the user's photo.
        setBackgroundColor(profileId == null ? Color.LTGRAY : Color.rgb(59, 89, 152));
    }
}
