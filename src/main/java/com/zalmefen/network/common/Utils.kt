/*
 * Checks a field-job response for a fixed status/data prefix, writes the rest to a FieldJobList
 * file in the given folder, then streams that file back with Gson, mapping each array element to a
 * ThinFieldJobModel. A missing prefix or any exception returns null, never a partial list.
 */
package com.zalmefen.network.common

import com.zalmefen.model.FieldJobModel
import com.zalmefen.model.ThinFieldJobModel
import com.zalmefen.model.extension.toThinFieldJobModel
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.PrintWriter

class Utils {

    companion object{

        private const val dataKeyString = "{\"status\":\"OK\",\"data\":"

        fun fieldJobListStringToThinFieldJobJobList(input:String, downloadFolder: File): List<ThinFieldJobModel>? {
            if(input.startsWith(dataKeyString,ignoreCase = true)){
                // For {"status":"OK","data":[...]} this keeps [...]} and the trailing brace is
                // never read, because parsing stops at endArray.
                val stringToWrite = input.substring(dataKeyString.length)
                val filename = "$downloadFolder/FieldJobList"
                try {
                    if (!downloadFolder.exists()) downloadFolder.mkdir();
                    val fos = FileOutputStream(File(filename))
                    // use closes and flushes the writer, so the file is complete before it is
                    // reopened below.
                    PrintWriter(fos.bufferedWriter()).use { it.println(stringToWrite) }
                } catch (e:Exception){
                    return null;
                }
                try{
                    val fieldJobModelList = arrayListOf<ThinFieldJobModel>()
                    val inputStream = File(filename).inputStream()
                    JsonReader(InputStreamReader(inputStream, "UTF-8")).use { reader ->
                        reader.beginArray()
                        while (reader.hasNext()){
                            val fieldJobModel = Gson().fromJson<FieldJobModel>(reader,FieldJobModel::class.java)
                                fieldJobModelList.add(fieldJobModel.toThinFieldJobModel)
                        }
                        reader.endArray()
                        reader.close()
                        // This return leaves the whole function, since use is inline.
                        return fieldJobModelList
                    }
                }catch (e:Exception){
                    return null
                }

            } else {
                return null
            }
        }
    }

}
