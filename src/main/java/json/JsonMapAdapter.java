package json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.util.LinkedHashMap;

import com.google.gson.internal.bind.TypeAdapters;

import com.google.gson.JsonIOException;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

public final class JsonMapAdapter implements InstanceFactory {

    /**
     * Input that ends before any token yields JsonNull rather than an error. Malformed JSON, bad
     * numbers or an early end inside content become JsonSyntaxException; other I/O failures become
     * JsonIOException.
     */
    public static JsonElement readValue(JsonReader jsonReader) throws JsonParseException {
        boolean isEmpty = true;
        try {
            jsonReader.peek();
            // Set only after peek returns, so an end of stream from peek alone counts as empty
            // input.
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(jsonReader);
        } catch (EOFException e) {
            if (!isEmpty) {
                // The stream ended after content had started, so the JSON is malformed
                throw new JsonSyntaxException(e);
            }
            return JsonNull.INSTANCE;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public Object createMap() {
        return new LinkedHashMap<>();
    }
}
