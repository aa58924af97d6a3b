package com.valrotra.lib.modules;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A part of the platform. Platform is the kernel; extend attaches a module to it, first creating
 * and loading the modules of the new module's static @IM fields, then calling its onLoad.
 */
public abstract class Module {
    protected Module kernel;
    protected List<Module> subModules;

    protected abstract void onLoad(Parameter parameter);

    protected abstract void onDump();

    /**
     * Keeps fastjson from calling getContext when a module is serialized.
     */
    @JSONField(serialize = false)
    public Context getContext() {
        // Valid only after extend has set kernel; before that kernel is null and this throws
        // NullPointerException.
        return kernel.getContext();
    }

    protected void extend(Module module) {
        extend(module, new Parameter());
    }

    protected void extend(Module module, Parameter parameter) {
        if (subModules == null) {
            subModules = new ArrayList<>();
        }
        // The new module shares this kernel, so all modules reach one Context.
        module.kernel = kernel;
        for (Field field : module.getClass().getDeclaredFields()) {
            // Only static fields: field.set(null, ...) gives one instance per class, not per
            // object.
            if (field.isAnnotationPresent(IM.class) && Modifier.isStatic(field.getModifiers())) {
                try {
                    // The field's type needs an accessible no-argument constructor; any failure
                    // becomes a RuntimeException.
                    Module sub = (Module) field.getType().newInstance();
                    field.setAccessible(true);
                    field.set(null, sub);
                    // Sub-modules are added to this module and loaded before the new module is, so
                    // they are ready in its onLoad.
                    extend(sub);
                } catch (Exception e) {
                    throw new RuntimeException("Cannot load module " + field.getType().getName(), e);
                }
            }
        }
        // Added before onLoad runs.
        subModules.add(module);
        module.onLoad(parameter);
    }

    protected void onDumpInternal() {
        onDump();
    }
}
