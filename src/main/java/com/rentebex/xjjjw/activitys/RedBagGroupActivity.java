/*
 * An activity with no behaviour beyond what BaseActivity gives it.
 */
package com.rentebex.xjjjw.activitys;

public class RedBagGroupActivity extends BaseActivity {
}
