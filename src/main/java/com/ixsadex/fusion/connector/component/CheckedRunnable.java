/*
 * A task with no result whose run may throw any checked exception.
 */
package com.ixsadex.fusion.connector.component;

@FunctionalInterface
public interface CheckedRunnable {
  void run() throws Exception;
}
