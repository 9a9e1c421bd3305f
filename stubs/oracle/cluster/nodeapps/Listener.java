/*
 * Stand-in for the host cluster software: the management listener, listening on the ports of the
 * setting GH_MGMTLSNR_PORTS at the addresses of GH_MGMTLSNR_ADDRESSES (both comma-separated).
 */
package oracle.cluster.nodeapps;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.cluster.resources.PrCgMsgID;
import standin.Settings;

public class Listener
{
    public int[] getPorts() throws ListenerException
    {
        String[] texts = list("GH_MGMTLSNR_PORTS");
        int[] ports = new int[texts.length];
        try
        {
            for (int i = 0; i < texts.length; i++)
            {
                ports[i] = Integer.parseInt(texts[i]);
            }
        }
        catch (NumberFormatException e)
        {
            throw new ListenerException(e, PrCgMsgID.SETTING_NOT_VALID, "GH_MGMTLSNR_PORTS", e.getMessage());
        }
        return ports;
    }

    public InetAddress[] getMgmtListenerAddresses() throws ListenerException
    {
        String[] names = list("GH_MGMTLSNR_ADDRESSES");
        InetAddress[] addrs = new InetAddress[names.length];
        try
        {
            for (int i = 0; i < names.length; i++)
            {
                addrs[i] = InetAddress.getByName(names[i]);
            }
        }
        catch (UnknownHostException e)
        {
            throw new ListenerException(e, PrCgMsgID.SETTING_NOT_VALID, "GH_MGMTLSNR_ADDRESSES", e.getMessage());
        }
        return addrs;
    }

    /**
     * One TCP address for each listener address and port, e.g.
     * (ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=127.0.0.1)(PORT=1525))).
     */
    public String getTNSAddressList() throws ListenerException
    {
        StringBuilder sb = new StringBuilder("(ADDRESS_LIST=");
        for (InetAddress addr : getMgmtListenerAddresses())
        {
            for (int port : getPorts())
            {
                sb.append("(ADDRESS=(PROTOCOL=TCP)(HOST=").append(addr.getHostAddress())
                  .append(")(PORT=").append(port).append("))");
            }
        }
        return sb.append(")").toString();
    }

    private static String[] list(String setting) throws ListenerException
    {
        String value = Settings.get(setting);
        if (value == null)
        {
            throw new ListenerException(PrCgMsgID.SETTING_NOT_SET, setting);
        }
        return value.trim().split("\\s*,\\s*");
    }
}
