// Stand-in for MagicIndicator's IPagerIndicator under another name the app gives it.
package unnamed;

public interface IndicatorProvider extends IPagerIndicator {
}
