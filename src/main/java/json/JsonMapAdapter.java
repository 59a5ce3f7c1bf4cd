package json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.util.LinkedHashMap;

import jsonadapters.NodeAdapters;

import jsontree.JsonIoError;
import jsontree.JsonNode;
import jsontree.JsonNullNode;
import jsontree.JsonParseError;
import jsontree.JsonSyntaxError;

public final class JsonMapAdapter implements InstanceFactory {

    /**
     * Input that ends before any token yields JsonNullNode rather than an error. Malformed JSON,
     * bad numbers or an early end inside content become JsonSyntaxError; other I/O failures become
     * JsonIoError.
     */
    public static JsonNode readValue(JsonReader jsonReader) throws JsonParseError {
        boolean isEmpty = true;
        try {
            jsonReader.peek();
            // Set only after peek returns, so an end of stream from peek alone counts as empty
            // input.
            isEmpty = false;
            return (JsonNode) NodeAdapters.JSON_NODE.read(jsonReader);
        } catch (EOFException e) {
            if (!isEmpty) {
                // The stream ended after content had started, so the JSON is malformed
                throw new JsonSyntaxError(e);
            }
            return JsonNullNode.INSTANCE;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxError(e);
        } catch (IOException e) {
            throw new JsonIoError(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxError(e);
        }
    }

    @Override
    public Object createMap() {
        return new LinkedHashMap<>();
    }
}
