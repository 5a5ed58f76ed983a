/*
 * Lets a class pick its own Gson serialization through a @JsonAdapter annotation. create looks for
 * the annotation on the raw target type and, when it is found, getTypeAdapter instantiates the
 * named class with Gson's ConstructorConstructor and turns it into a TypeAdapter according to
 * which Gson interface it implements.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class JsonAdapterAnnotationFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;

    public JsonAdapterAnnotationFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> targetType) {
        JsonAdapter annotation = (JsonAdapter)targetType.getRawType().getAnnotation(JsonAdapter.class);
        // Returning null for unannotated types tells Gson to try the next factory.
        return annotation == null?null:(TypeAdapter<T>)this.getTypeAdapter(this.constructorConstructor, gson, targetType, annotation);
    }

    TypeAdapter<?> getTypeAdapter(ConstructorConstructor constructorConstructor, Gson gson, TypeToken<?> fieldType, JsonAdapter annotation) {
        Object instance = constructorConstructor.get(TypeToken.get(annotation.value())).construct();
        TypeAdapter typeAdapter;
        if(instance instanceof TypeAdapter) {
            typeAdapter = (TypeAdapter)instance;
        } else if(instance instanceof TypeAdapterFactory) {
            // A factory may itself return null for this type; that null skips the nullSafe
            // wrapping below.
            typeAdapter = ((TypeAdapterFactory)instance).create(gson, fieldType);
        } else {
            if(!(instance instanceof JsonSerializer) && !(instance instanceof JsonDeserializer)) {
                throw new IllegalArgumentException("Invalid attempt to bind an instance of " + instance.getClass().getName() + " as a @JsonAdapter for " + fieldType.toString() + ". @JsonAdapter value must" + " be a TypeAdapter, TypeAdapterFactory," + " JsonSerializer or JsonDeserializer.");
            }

            // A class implementing only one of the two interfaces leaves the other half null, and
            // the missing direction is left to TreeTypeAdapter; a class implementing both fills
            // both.
            JsonSerializer serializer = instance instanceof JsonSerializer?(JsonSerializer)instance:null;
            JsonDeserializer deserializer = instance instanceof JsonDeserializer?(JsonDeserializer)instance:null;
            typeAdapter = new TreeTypeAdapter(serializer, deserializer, gson, fieldType, (TypeAdapterFactory)null);
        }

        // With nullSafe set, JSON null and Java null pass through without reaching the adapter.
        if(typeAdapter != null && annotation.nullSafe()) {
            typeAdapter = typeAdapter.nullSafe();
        }

        return (TypeAdapter)typeAdapter;
    }
}
