// Stand-in for com.android.support's android.support.v4.view.ViewPager (its PageTransformer only),
// so that the real view-pager-transforms package, built on the old support library, links.
package android.support.v4.view;

/**
 * Build shim instead of Jetifier: com.ToxicBakery.viewpager.transforms 2.0.24 was compiled against
 * com.android.support's ViewPager. Its transformers implement this PageTransformer, which is also
 * an androidx one, so they can be passed to androidx.viewpager.widget.ViewPager.
 */
public final class ViewPager {
    private ViewPager() {
    }

    public interface PageTransformer extends androidx.viewpager.widget.ViewPager.PageTransformer {
    }
}
