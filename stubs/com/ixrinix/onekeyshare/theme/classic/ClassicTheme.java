// Stand-in for the one-key-share kit's classic theme.
package com.ixrinix.onekeyshare.theme.classic;

import com.ixrinix.onekeyshare.OnekeyShareThemeImpl;

public class ClassicTheme extends OnekeyShareThemeImpl {
}
