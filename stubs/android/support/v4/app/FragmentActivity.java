// Stand-in for the old support library's FragmentActivity (com.android.support), which Glide 3's Glide.with overloads name; the program uses androidx.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
