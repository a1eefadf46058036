/*
 * Single no-argument callback; DialogHelper.showConnectionError runs it when the dialog's reset
 * button is tapped.
 */
package com.example.app_maktoob.helper;

public interface ClickIFace {
   public void click();
}
