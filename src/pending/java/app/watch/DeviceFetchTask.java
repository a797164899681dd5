/*
 * When called, looks up the health record matching the timestamp fixed at construction through the
 * app component's database DAO, returning the result of findByTime unchanged.
 */
package app.watch;

import app.di.ServiceLocator;

import hu.selronia.tibowa.DeviceIntentService;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.Callable;

public  final class DeviceFetchTask
implements Callable {

    
    public final long ts;

    public DeviceFetchTask(long ts) {
        this.ts = ts;
    }
    
    @Override 
    public final Object call() {
        ConcurrentHashMap cache = DeviceIntentService.cache;
        return ((AppComponent) ServiceLocator.getComponent())
                .getDatabase()
                .getHealthDao()
                .findByTime(this.ts);
    }   
}
