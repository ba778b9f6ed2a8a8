1	4	3	
6	NaN	7	
