// Stand-in for firebase-encoders' EncoderConfig, which MessageEncoder.Defaults implements.
package u4;

public interface b_2<T extends b_2<T>> {
}
