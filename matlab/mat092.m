4	6	
3	NaN	
