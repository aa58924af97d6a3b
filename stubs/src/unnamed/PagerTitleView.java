// Stand-in for MagicIndicator's IPagerTitleView under another name the app gives it.
package unnamed;

public interface PagerTitleView extends TitleProvider {
}
