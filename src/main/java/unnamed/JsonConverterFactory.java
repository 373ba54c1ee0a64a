/*
 * Wraps Gson's Retrofit converters, built from the JsonMapper's Gson. Request bodies pass straight
 * through, while each response converter parses as usual and then rejects a BaseRsp whose
 * isSuccess is false.
 */
package unnamed;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson conversion through the JsonMapper; a response envelope whose code is not success becomes
 * an ApiRspContentException.
 */
public class JsonConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gsonFactory;

    public JsonConverterFactory(JsonMapper mapper) {
        gsonFactory = GsonConverterFactory.create(mapper.getGson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Converter<ResponseBody, ?> converter = gsonFactory.responseBodyConverter(type, annotations, retrofit);
        return body -> {
            Object value = converter.convert(body);
            // Only BaseRsp values are checked; other types are returned exactly as Gson parsed
            // them.
            if (value instanceof BaseRsp && !((BaseRsp<?>) value).isSuccess()) {
                // The exception carries the envelope's code and message and reaches the caller as
                // the call's error, so success handlers only see successful envelopes.
                throw new ApiRspContentException(((BaseRsp<?>) value).getCode(), ((BaseRsp<?>) value).getMessage());
            }
            return value;
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
