/*
 * Converts Java arrays, generic arrays included, to and from JSON arrays through Gson. The factory
 * accepts only array types, looks up Gson's adapter for the component type, and builds an adapter
 * from it and from the raw component class. Reading collects the elements into a list first,
 * because the length is only known at the closing bracket, and then copies them into an array
 * created by reflection. Writing walks the array by reflection, so primitive arrays work too. A
 * JSON null and a Java null map to each other in both directions.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class ArrayTypeAdapter<E> extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Type type = typeToken.getType();
            // Returning null tells Gson this factory does not handle the type, so Gson tries its
            // other factories; only a GenericArrayType or a Class whose isArray is true gets past
            // this check.
            if (!(type instanceof GenericArrayType) && (!(type instanceof Class) || !((Class<?>) type).isArray())) {
                return null;
            }

            Type componentType = $Gson$Types.getArrayComponentType(type);
            TypeAdapter componentTypeAdapter = gson.getAdapter(TypeToken.get(componentType));
            // The raw class is needed because Array.newInstance takes a Class, not a generic Type.
            // For List<String>[], the component type is List<String> and the raw class is List.
            return new ArrayTypeAdapter(gson, componentTypeAdapter, $Gson$Types.getRawType(componentType));
        }
    };

    private final Class<E> componentType;
    private final TypeAdapter<E> elementAdapter;

    public ArrayTypeAdapter(Gson context, TypeAdapter<E> componentTypeAdapter, Class<E> componentType) {
        this.elementAdapter = new ComponentAdapter<E>(context, componentTypeAdapter, componentType);
        this.componentType = componentType;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        List<E> list = new ArrayList<E>();

        in.beginArray();
        while (in.hasNext()) {
            E instance = elementAdapter.read(in);
            list.add(instance);
        }
        in.endArray();

        int size = list.size();
        // For a primitive component class this creates a primitive array, and Array.set unboxes
        // each element. An empty JSON array gives an array of length zero.
        Object array = Array.newInstance(componentType, size);
        for (int i = 0; i < size; i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    public void write(JsonWriter out, Object array) throws IOException {
        if (array == null) {
            out.nullValue();
            return;
        }

        out.beginArray();
        for (int i = 0, length = Array.getLength(array); i < length; i++) {
            // Array.get boxes primitive elements, so an int[] element reaches the element adapter
            // as an Integer.
            Object element = Array.get(array, i);
            @SuppressWarnings("unchecked")
            E arrayElement = (E) element;
            elementAdapter.write(out, arrayElement);
        }
        out.endArray();
    }
}
