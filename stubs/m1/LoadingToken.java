// Stand-in for the Skeleton library's SkeletonScreen (renamed m1.LoadingToken).
package m1;
public interface LoadingToken extends app.loading.LoadingCanceller {}
