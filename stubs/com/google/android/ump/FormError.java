/* Stand-in for Google's User Messaging Platform (com.google.android.ump), which is not served here: no error ever occurs. */
package com.google.android.ump;

public class FormError {
}
