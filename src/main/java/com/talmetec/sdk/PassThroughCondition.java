/*
 * check(boolean) returns its argument unchanged; the no-argument check stays true.
 */
package com.talmetec.sdk;

public final class PassThroughCondition extends Condition
{
  @Override
  public final boolean check(boolean isSessionContinue)
  {
    return isSessionContinue;
  }
}
