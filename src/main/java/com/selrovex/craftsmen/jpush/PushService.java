/*
 * Extends JPush's JCommonService without adding or overriding anything.
 */
package com.selrovex.craftsmen.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
