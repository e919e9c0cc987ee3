// Stand-in for XXPermissions (com.hjq.permissions), not served: the result callback of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all of the asked permissions are granted; isAll tells whether every one is. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some permissions were refused; quick is true when one of them was refused for good ("don't ask again"). */
    void noPermission(List<String> denied, boolean quick);
}
