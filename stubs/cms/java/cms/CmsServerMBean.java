// Stand-in CMS: what the server shows through JMX, so tests in any Robolectric sandbox of the JVM can read it.
package cms;

public interface CmsServerMBean {
    String checkCode(String phone);
}
