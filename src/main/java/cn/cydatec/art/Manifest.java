/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package cn.cydatec.art;

/**
 * 权限
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.cydatec.art.permission.JPUSH_MESSAGE";
  }
}
