package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * ArrayTypeAdapter's element adapter: reads with the declared element type's adapter and writes
 * an element of a subclass with its own class's adapter, unless that one is only field-by-field
 * reflection and the declared one is not.
 */
final class ComponentAdapter<T> extends TypeAdapter<T> {
    private final Gson context;
    private final TypeAdapter<T> delegate;
    private final Type type;

    ComponentAdapter(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = delegate;
        if (value != null && value.getClass() != type && type instanceof Class && !((Class<?>) type).isPrimitive()) {
            TypeAdapter<T> runtime = (TypeAdapter<T>) context.getAdapter(value.getClass());
            if (!(runtime instanceof ReflectiveTypeAdapterFactory.Adapter) || delegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
                chosen = runtime;
            }
        }
        chosen.write(out, value);
    }
}
