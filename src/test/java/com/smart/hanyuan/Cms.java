package com.smart.hanyuan;

import cms.CmsServer;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Starts the stand-in CMS (stubs/cms) once per JVM on the ports of BaseUrls. Robolectric loads this
 * class anew in each sandbox, so the running server is found through JMX, not through a static field.
 */
public final class Cms {
    private Cms() {
    }

    public static synchronized void start() {
        try {
            MBeanServer jmx = ManagementFactory.getPlatformMBeanServer();
            // The lock only covers one loaded copy of this class, so the check against the JMX
            // registry is what keeps one server per JVM.
            if (!jmx.isRegistered(name())) jmx.registerMBean(CmsServer.start("stubs/cms/seed.json"), name());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The check code the server last issued to this phone (user/getphonechecknum), or null. */
    public static String checkCode(String phone) {
        start();
        try {
            // Called by name through JMX because the server object belongs to another sandbox's
            // class loader; only String, shared by every loader, is cast.
            return (String) ManagementFactory.getPlatformMBeanServer().invoke(name(), "checkCode", new Object[]{phone}, new String[]{String.class.getName()});
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static ObjectName name() throws Exception {
        // Registration and lookup must use this same name.
        return new ObjectName("cms:type=CmsServer");
    }
}
