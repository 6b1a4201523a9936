/*
 * Packs one of several deferred calls into a Callable. Kinds 0 to 3 come from the first
 * constructor and use the holder's database helper after ensureReady: kinds 0 and 1 return
 * lookupRecords, 2 and 3 return lookupEntries, each with the three strings in the order given. The
 * second constructor fixes kind 4, which takes the default branch: a remote call through the
 * client's service, with failures reported through the client along with the result listener,
 * returning null.
 */
package app.analytics;

import android.os.Bundle;
import android.os.DeadObjectException;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import callback.Callback;
import listener.ResultListener;

public final class QueryCallable implements Callable {
   public final int kind;
   public final Object arg1;
   public final Object arg2;
   public final Object arg3;
   public final Object owner;

   /**
    * Only kinds 0 to 3 fit this constructor, since any other value sends the stored strings into
    * the default branch's casts and fails with ClassCastException.
    */
   public QueryCallable(
      ServiceHolder host, String packageName, String key, String minimumVersion, int kind
   ) {
      this.kind = kind;
      this.arg1 = packageName;
      this.arg2 = key;
      this.arg3 = minimumVersion;
      this.owner = host;
   }

   public QueryCallable(m2.b_2 client, ResultListener rl, Callback clf, m2.m_2 listener) {
      this.kind = 4;
      this.arg1 = client;
      this.arg2 = rl;
      this.arg3 = clf;
      this.owner = listener;
   }

   @Override
   public final Object call() {
       switch (this.kind) {

           case 0: {
               ServiceHolder holder = (ServiceHolder) this.owner;
               holder.impl.ensureReady();
               DatabaseHelper databaseHelper = holder.impl.databaseHelper;
               AppServices.ensureInitialized(databaseHelper);
               return databaseHelper.lookupRecords((String) this.arg1, (String) this.arg2, (String) this.arg3);
           }

           case 1: {
               ServiceHolder holder = (ServiceHolder) this.owner;
               holder.impl.ensureReady();
               DatabaseHelper databaseHelper = holder.impl.databaseHelper;
               AppServices.ensureInitialized(databaseHelper);
               return databaseHelper.lookupRecords((String) this.arg1, (String) this.arg2, (String) this.arg3);
           }

           case 2: {
               ServiceHolder holder = (ServiceHolder) this.owner;
               holder.impl.ensureReady();
               DatabaseHelper databaseHelper = holder.impl.databaseHelper;
               AppServices.ensureInitialized(databaseHelper);
               return databaseHelper.lookupEntries((String) this.arg1, (String) this.arg2, (String) this.arg3);
           }

           case 3: {
               ServiceHolder holder = (ServiceHolder) this.owner;
               holder.impl.ensureReady();
               DatabaseHelper databaseHelper = holder.impl.databaseHelper;
               AppServices.ensureInitialized(databaseHelper);
               return databaseHelper.lookupEntries((String) this.arg1, (String) this.arg2, (String) this.arg3);
           }

           default: {
               m2.b_2 client = (m2.b_2) this.arg1;
               ResultListener resultListener = (ResultListener) this.arg2;
               Callback callback = (Callback) this.arg3;
               m2.m_2 listener = (m2.m_2) this.owner;
               // A null client throws NullPointerException here, outside the try, so it reaches
               // the caller instead of the failure reports below.
               client.getClass();

               try {
                   // lets the DeadObjectException handler below compile
                   if (false) {
                       throw (DeadObjectException) null;
                   }
                   com.google.android.gms.internal.play_billing.d_2 service;
                   // The service reference is copied while holding the lock and then used outside
                   // it, so the remote call does not run under the lock.
                   synchronized (client.a) {
                       service = client.h;
                   }

                   // With no service, the failure goes to the listener and no remote call is made.
                   if (service == null) {
                       client.G(resultListener, m2.B_2.k, 119, (Exception) null);
                   } else {
                       String packageName = client.f.getPackageName();
                       String version = client.c;
                       long value = client.E;
                       int ignored = com.google.android.gms.internal.play_billing.p0_2.a;
                       Bundle bundle = new Bundle();
                       com.google.android.gms.internal.play_billing.p0_2.b(bundle, version, value);
                       // The callback is held only through a WeakReference, so the stub does not
                       // keep it from being garbage collected.
                       m2.p_2 callbackStub = new m2.p_2(new WeakReference<>(callback), listener);
                       ((com.google.android.gms.internal.play_billing.b_2) service).Y(packageName, bundle, callbackStub);
                   }
               } catch (DeadObjectException e) {
                   // A dead remote process and any other exception are reported with different
                   // result values; both paths still return null.
                   client.G(resultListener, m2.B_2.k, 74, e);
               } catch (Exception e) {
                   client.G(resultListener, m2.B_2.i, 74, e);
               }

               return null;
           }

       }
   }
}
