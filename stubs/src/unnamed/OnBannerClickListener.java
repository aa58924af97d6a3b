// Stand-in for Banner's OnBannerClickListener (as the app names it): told which image was tapped.
package unnamed;

public interface OnBannerClickListener {

    void onBannerClick(int position);
}
