/*
 * Stand-in for the phone's SMS service where Robolectric has none: splitting a text into the parts
 * that are sent (160 characters, 153 a part, in the 7-bit alphabet; 70, 67 a part, otherwise).
 * Registered as SmsManager's shadow in robolectric.properties; Robolectric's own shadow records
 * what is sent.
 */
package standin;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;

@Implements(SmsManager.class)
public class PhoneSmsManager extends ShadowSmsManager {

    @Implementation
    protected ArrayList<String> divideMessage(String text) {
        boolean sevenBit = text.chars().allMatch(c -> c < 128);
        int single = sevenBit ? 160 : 70;
        int part = sevenBit ? 153 : 67;
        ArrayList<String> parts = new ArrayList<String>();
        if (text.length() <= single) {
            parts.add(text);
            return parts;
        }
        for (int i = 0; i < text.length(); i += part) {
            parts.add(text.substring(i, Math.min(text.length(), i + part)));
        }
        return parts;
    }
}
