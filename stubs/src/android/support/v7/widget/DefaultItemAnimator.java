// Stands in for the Android support library (android.support.v7.widget): the animator a RecyclerView starts with.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
