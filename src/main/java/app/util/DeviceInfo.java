/*
 * Declares three queries: two identifier strings and one background-running flag.
 */
package app.util;

public interface DeviceInfo {
    
    String getAndroidId(); 
    
    String getSubscriberId();
    
    boolean isBackgroundRunning();
}
