// Stand-in for the Skeleton library's SkeletonScreen (renamed app.loading.LoadingCanceller): a shown placeholder that can be hidden.
package app.loading;
public interface LoadingCanceller { void hide(); }
