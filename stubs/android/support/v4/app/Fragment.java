// Stand-in for the old support library's Fragment (com.android.support), which Glide 3's Glide.with overloads name; the program uses androidx.
package android.support.v4.app;

public class Fragment {
}
