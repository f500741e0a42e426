// Stand-in for zhy's MPermissions (com.zhy.m.permission), which no public registry serves: the
// interface of the <Activity>$$PermissionProxy classes that map a request code to the activity's
// @PermissionGrant and @PermissionDenied methods.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
