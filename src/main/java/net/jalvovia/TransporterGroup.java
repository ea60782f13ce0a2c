/*
 * Groups several HttpTransport instances behind one. A request runs on a ParallelTransporter built
 * from a copy of the list, and the group claims support only when each member does.
 */
package net.jalvovia;

import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.param.HttpParams;

import app.http.SizedResponse;

import net.renvanix.HttpTransport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransporterGroup extends HttpTransport
{
    public List<HttpTransport> transporters;

    public TransporterGroup(HttpTransport... transporters)
    {
        this.transporters = new ArrayList();
        Collections.addAll(this.transporters, transporters);
    }

    @Override
    public boolean isSupported(HttpParams params)
    {
        synchronized (this.transporters)
        {
            boolean bool = true;
            for (HttpTransport transporter : this.transporters) {
                // Uses &= so every member is asked, and an empty group reports true.
                bool &= transporter.isSupported(params);
            }
            return bool;
        }
    }

    public final List<HttpTransport> getTransporters()
    {
        synchronized (this.transporters)
        {
            // Copies under the list's lock, so the ParallelTransporter gets a list that no later
            // change can affect.
            return new ArrayList(this.transporters);
        }
    }

    @Override
    public void request(HttpParams httpParams, TransportRequestListener<SizedResponse> listener)
    {
        new ParallelTransporter(getTransporters(), httpParams, listener).start();
    }
}
