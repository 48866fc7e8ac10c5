// Stand-in for Forge's event bus interface: hands every call on to net.neoforged:bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Proxy;

import net.neoforged.bus.api.BusBuilder;

public interface IEventBus extends net.neoforged.bus.api.IEventBus {

    /** Host: a new bus backed by net.neoforged:bus. */
    static IEventBus create() {
        net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();
        return (IEventBus) Proxy.newProxyInstance(IEventBus.class.getClassLoader(), new Class<?>[] {IEventBus.class},
                (proxy, method, args) -> {
                    try {
                        return method.invoke(bus, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}
