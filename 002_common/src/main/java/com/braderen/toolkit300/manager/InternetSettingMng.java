/*
 * Keeps one shared instance that loads the saved type, host and port on first use. It then applies
 * them to the http and https proxy system properties and to the URL manager used by proxy.URL.
 * setSettings and the settings dialog write the file and apply again, so later requests take the
 * new route. canConnect tests that route with a plain socket. The constructor also installs a
 * JVM-wide Authenticator that prompts for proxy credentials.
 */
package com.braderen.toolkit300.manager;

import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.proxy.URL;
import com.braderen.toolkit300.proxy.manager.DirectURLManager;
import com.braderen.toolkit300.proxy.manager.NtlmURLManager;
import com.braderen.toolkit300.proxy.manager.ProxyURLManager;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Socket;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The program's Internet settings: a direct connection, or a proxy server (host and port, NTLM or
 * not) through which every web request of the program goes. They are kept in the Data folder
 * (ISetting.dat, properties TYPE = 0 direct / 1 proxy / 2 NTLM proxy, HOST, PORT) and take effect
 * at once.
 */
public class InternetSettingMng
{
    /**
     * These are the values of itsType and of the TYPE property; apply() treats any value other
     * than DIRECT or NTLM as a plain proxy.
     */
    public static final int DIRECT = 0;
    public static final int PROXY = 1;
    public static final int NTLM = 2;
    /**
     * This is the connect timeout for the reachability test: 10 seconds.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * Created lazily by getISettingMgr. That method is synchronized, so concurrent first calls
     * build a single instance and install the Authenticator once.
     */
    private static InternetSettingMng itsISettingMgr;

    /**
     * These defaults hold when the file is missing or unreadable: direct connection, empty host,
     * port 0.
     */
    private int itsType = DIRECT;
    private String itsHost = "";
    private int itsPort;

    private InternetSettingMng()
    {
        Properties settings = new Properties();
        File file = getSettingFile();
        // Without a file the defaults stay and are still applied below.
        if (file.exists())
        {
            try (InputStream in = new FileInputStream(file))
            {
                settings.load(in);
                // A bad number throws, and the catch keeps whatever was read before the failure.
                // For example, TYPE 1, HOST "proxy" and PORT "x" leave type 1, host "proxy" and
                // port 0.
                itsType = Integer.parseInt(settings.getProperty("TYPE", "0"));
                itsHost = settings.getProperty("HOST", "");
                itsPort = Integer.parseInt(settings.getProperty("PORT", "0"));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // The saved route takes effect as soon as the manager first exists.
        apply();
        // A proxy that asks for a password gets it from the user.
        Authenticator.setDefault(new Authenticator()
        {
            protected PasswordAuthentication getPasswordAuthentication()
            {
                // Only proxy challenges prompt; for server challenges null is returned, so no
                // credentials are offered.
                return getRequestorType() == RequestorType.PROXY ? askPassword() : null;
            }
        });
    }

    public static synchronized InternetSettingMng getISettingMgr()
    {
        if (itsISettingMgr == null)
        {
            itsISettingMgr = new InternetSettingMng();
        }
        return itsISettingMgr;
    }

    /**
     * Sets, keeps and applies the settings: type DIRECT, PROXY or NTLM, with the proxy's host and
     * port.
     */
    public void setSettings(int type, String host, int port)
    {
        // The fields change before the file is written, so the new settings are still applied for
        // this run even if saving fails.
        itsType = type;
        itsHost = host;
        itsPort = port;
        Properties settings = new Properties();
        settings.setProperty("TYPE", String.valueOf(type));
        settings.setProperty("HOST", host);
        settings.setProperty("PORT", String.valueOf(port));
        File file = getSettingFile();
        // Creates the data folder on the first save; if it already exists, nothing changes.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file))
        {
            settings.store(out, "Internet settings");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Applying after saving routes later proxy.URL requests through the new manager at once.
        apply();
    }

    /**
     * Whether the Internet (or, with a proxy, the proxy server) can be reached; when not, tells the
     * user so.
     */
    public boolean verifyConnection()
    {
        // Without a display no dialog is shown, so headless callers just get false.
        boolean connected = canConnect();
        if (!connected && !GraphicsEnvironment.isHeadless())
        {
            JOptionPane.showMessageDialog(null, IApplication.RES_MSG.getString("NO_CONNECTION"),
                                          IApplication.RES_MSG.getString("CONNECTION_TITLE"),
                                          JOptionPane.ERROR_MESSAGE);
        }
        return connected;
    }

    /**
     * The Internet settings dialog: on OK the settings are checked, kept and applied, then the
     * connection is verified.
     */
    public void showISettingDlg(JFrame parent)
    {
        // Any non-DIRECT type, NTLM included, selects the proxy button; the NTLM box carries the
        // difference.
        JRadioButton directRBtn = new JRadioButton(IApplication.RES_MSG.getString("ISETTING_DIRECT"), itsType == DIRECT);
        JRadioButton proxyRBtn = new JRadioButton(IApplication.RES_MSG.getString("ISETTING_PROXY"), itsType != DIRECT);
        ButtonGroup group = new ButtonGroup();
        group.add(directRBtn);
        group.add(proxyRBtn);
        JTextField hostFld = new JTextField(itsHost, 20);
        // Port 0 stands for no port and shows as an empty field.
        JTextField portFld = new JTextField(itsPort > 0 ? String.valueOf(itsPort) : "", 6);
        JCheckBox ntlmChkBox = new JCheckBox(IApplication.RES_MSG.getString("ISETTING_NTLM"), itsType == NTLM);
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.add(directRBtn);
        panel.add(proxyRBtn);
        panel.add(new JLabel(IApplication.RES_MSG.getString("ISETTING_HOST")));
        panel.add(hostFld);
        panel.add(new JLabel(IApplication.RES_MSG.getString("ISETTING_PORT")));
        panel.add(portFld);
        panel.add(ntlmChkBox);
        String title = IApplication.RES_MSG.getString("ISETTING_TITLE");
        // Each invalid host or port reopens the same panel with the user's text kept. Cancel or
        // the close box ends the loop and changes nothing.
        while (JOptionPane.showConfirmDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION,
                                             JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
        {
            if (directRBtn.isSelected())
            {
                // Choosing direct stores an empty host and port 0.
                setSettings(DIRECT, "", 0);
            }
            else
            {
                String host = hostFld.getText().trim();
                int port;
                try
                {
                    port = Integer.parseInt(portFld.getText().trim());
                }
                catch (NumberFormatException e)
                {
                    // Text that isn't a number becomes 0, so the range check below rejects it.
                    port = 0;
                }
                // Examples: "proxy.local" passes; "" and "my proxy" are rejected.
                if (host.length() == 0 || host.indexOf(' ') >= 0)
                {
                    JOptionPane.showMessageDialog(parent, IApplication.RES_MSG.getString("INVALID_HOST"), title,
                                                  JOptionPane.ERROR_MESSAGE);
                    continue;
                }
                // Examples: 8080 passes; 0 and 70000 are rejected.
                if (port < 1 || port > 65535)
                {
                    JOptionPane.showMessageDialog(parent, IApplication.RES_MSG.getString("INVALID_PORT"), title,
                                                  JOptionPane.ERROR_MESSAGE);
                    continue;
                }
                // The NTLM box only matters when the proxy button is selected.
                setSettings(ntlmChkBox.isSelected() ? NTLM : PROXY, host, port);
            }
            // By now the settings are saved and applied; a failed check only shows the error from
            // verifyConnection and does not undo them.
            if (verifyConnection())
            {
                JOptionPane.showMessageDialog(parent, IApplication.RES_MSG.getString("CONNECTION_OK"), title,
                                              JOptionPane.INFORMATION_MESSAGE);
            }
            // Any accepted OK closes the dialog, whatever the check found.
            return;
        }
    }

    private File getSettingFile()
    {
        // The path is resolved against user.dir on each call, so it follows the working folder.
        return new File(new File(System.getProperty("user.dir"), IApplication.RES_FILES.getString("DATA_FOLDER")),
                        IApplication.RES_FILES.getString("ISETTING_FILE"));
    }

    /**
     * Points proxy.URL, and the program's other java.net requests, at the proxy server or straight
     * at their hosts.
     */
    private void apply()
    {
        // Setting both schemes keeps plain and secure requests on the same route.
        String[] protocols = {"http", "https"};
        for (int i = 0; i < protocols.length; i++)
        {
            if (itsType == DIRECT)
            {
                // Clearing the properties, rather than setting them empty, leaves java.net with no
                // proxy.
                System.clearProperty(protocols[i] + ".proxyHost");
                System.clearProperty(protocols[i] + ".proxyPort");
            }
            else
            {
                System.setProperty(protocols[i] + ".proxyHost", itsHost);
                System.setProperty(protocols[i] + ".proxyPort", String.valueOf(itsPort));
            }
        }
        // A new manager is built on each apply and replaces proxy.URL's static one. URL.openStream
        // reads that static field on every call, so requests already open keep their old route.
        URL.setIURLMgr(itsType == DIRECT ? new DirectURLManager()
                       : itsType == NTLM ? new NtlmURLManager(itsHost, itsPort) : new ProxyURLManager(itsHost, itsPort));
    }

    private boolean canConnect()
    {
        // try-with-resources closes the socket whether or not the connect succeeds.
        try (Socket socket = new Socket())
        {
            if (itsType == DIRECT)
            {
                // Direct mode tests the VERIFY_HOST host on port 80.
                socket.connect(new InetSocketAddress(IApplication.RES_FILES.getString("VERIFY_HOST"), 80), TIMEOUT_MS);
            }
            else
            {
                // Proxy modes only test that the proxy accepts a TCP connection, not that it
                // forwards requests.
                socket.connect(new InetSocketAddress(itsHost, itsPort), TIMEOUT_MS);
            }
            return true;
        }
        catch (Exception e)
        {
            // Any failure, such as an unknown host, a refused connection or a timeout, counts as
            // not connected.
            return false;
        }
    }

    private PasswordAuthentication askPassword()
    {
        JTextField userFld = new JTextField(20);
        JPasswordField passwordFld = new JPasswordField(20);
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.add(new JLabel(IApplication.RES_MSG.getString("PROXY_USER")));
        panel.add(userFld);
        panel.add(new JLabel(IApplication.RES_MSG.getString("PROXY_PASSWORD")));
        panel.add(passwordFld);
        // When headless or cancelled, null is returned, which tells java.net that no credentials
        // are available.
        if (GraphicsEnvironment.isHeadless()
            || JOptionPane.showConfirmDialog(null, panel, IApplication.RES_MSG.getString("PROXY_AUTH_TITLE"),
                                             JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
        {
            return null;
        }
        return new PasswordAuthentication(userFld.getText(), passwordFld.getPassword());
    }
}
