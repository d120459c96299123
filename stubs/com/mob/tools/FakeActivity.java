// Stand-in for the share SDK's FakeActivity, the base of its share page.
package com.mob.tools;

public class FakeActivity {
}
